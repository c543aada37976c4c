package com.evtetec.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evtetec.filter.FileNameFilter;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

/**
 * 文件路径、文件删除、文件名过滤及文件名生成。
 */
public class FileUtilTest {

    @Test
    public void composesPathsWithOneSeparator() {
        assertEquals("a/b.txt", FileUtil.composeFullFilePath("a", "/b.txt"));
        assertEquals("a/b.txt", FileUtil.composeFullFilePath("a/", "\\b.txt"));
        assertEquals("b.txt", FileUtil.composeFullFilePath(" ", "b.txt"));
        assertEquals("a", FileUtil.composeFullFilePath("a", null));
    }

    @Test
    public void deletesFilesAndDirectories() throws Exception {
        File dir = new File("target/fileutil-test");
        dir.mkdirs();
        File file = new File(dir, "x.txt");
        file.createNewFile();
        assertEquals(file, FileUtil.createFile(file.getPath()));
        assertNull(FileUtil.createFile(""));
        File created = FileUtil.createFile(new File(dir, "new/z.txt").getPath());
        assertTrue(created.isFile());
        assertTrue(created.delete() && created.getParentFile().delete());
        assertTrue(FileUtil.deleteFile(file.getPath()));
        assertFalse(FileUtil.deleteFile(file.getPath()));

        new File(dir, "y.txt").createNewFile();
        assertTrue(FileUtil.deleteFiles(dir.getPath()));
        assertTrue(dir.exists());
        assertTrue(FileUtil.deleteFiles(dir.getPath(), true));
        assertFalse(dir.exists());
        assertFalse(FileUtil.deleteFiles(dir.getPath()));
    }

    @Test
    public void fileNameFilterMatchesWildcards() {
        FileNameFilter filter = new FileNameFilter("configAction-*.xml");
        assertTrue(filter.accept(null, "configAction-dict.xml"));
        assertFalse(filter.accept(null, "configAction.xml"));
        assertFalse(filter.accept(null, "configAction-dict.xml.bak"));
        FileNameFilter single = new FileNameFilter("a??.txt");
        assertTrue(single.accept(null, "ab.txt"));
        assertFalse(single.accept(null, "abc.txt"));
        String[] found = new File("src/main/webapp/WEB-INF/configurations").list(new FileNameFilter("ConfigTipInfo*.xml"));
        assertEquals(Arrays.asList(new String[] {"ConfigTipInfo_zh_CN.xml"}), Arrays.asList(found));
    }

    @Test
    public void generatedFileNamesArePrefixedTimedAndUnique() {
        FileNameGenerator generator = new FileNameGeneratorDrpImpl();
        assertTrue(generator.generateFileName("atta").matches("atta\\d{14}[0-9a-f]{6}"));
        String[] names = generator.generateFileName(50, "p");
        assertEquals(50, new HashSet(Arrays.asList(names)).size());
        assertEquals(1, generator.generateFileName(1).length);
        assertNull(generator.generateFileName(0, "p"));
    }
}

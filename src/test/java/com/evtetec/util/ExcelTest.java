package com.evtetec.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evtetec.Fakes;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServletResponse;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;

/**
 * ExcelOutput和ExportExcelUtil生成的.xls文件可以由POI读回。
 */
public class ExcelTest {

    private static String cell(HSSFSheet sheet, int row, int col) {
        return sheet.getRow(row).getCell((short) col).getRichStringCellValue().getString();
    }

    @Test
    public void excelOutputWritesTitleColumnsAndContent() throws Exception {
        List contents = new ArrayList();
        contents.add(new Object[] {"张三", new Integer(30)});
        contents.add(new Object[] {"李四", null});
        ExcelOutput excel = new ExcelOutput("名单", "2024-01-01", new String[] {"姓名", "年龄"}, null, contents, true);
        File dir = new File("target/excel-test/");
        dir.mkdirs();
        assertTrue(excel.write(dir.getPath() + "/", "list"));

        HSSFSheet sheet = new HSSFWorkbook(new FileInputStream(new File(dir, "list.xls"))).getSheet("名单");
        assertEquals("名单", cell(sheet, 0, 0));
        assertEquals("2024-01-01", cell(sheet, 2, 0));
        assertEquals("年龄", cell(sheet, 3, 1));
        assertEquals("30", cell(sheet, 4, 1));
        assertEquals("", cell(sheet, 5, 1));
    }

    @Test
    public void exportExcelWritesHeadsAndRowsToTheResponse() throws Exception {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ServletOutputStream out = new ServletOutputStream() {
            public void write(int b) {
                bytes.write(b);
            }

            public boolean isReady() {
                return true;
            }

            public void setWriteListener(WriteListener writeListener) {
            }
        };
        HttpServletResponse response = (HttpServletResponse) Fakes.of(HttpServletResponse.class, "getOutputStream", out);
        List contents = new ArrayList();
        contents.add(new String[] {"a", null});
        contents.add(new String[] {"null", "d"});
        ExportExcelUtil.exportExcel(new String[] {"列一", "列二"}, contents, "导出", response);

        HSSFSheet sheet = new HSSFWorkbook(new ByteArrayInputStream(bytes.toByteArray())).getSheet("导出");
        assertEquals("列二", cell(sheet, 0, 1));
        assertEquals("a", cell(sheet, 1, 0));
        assertEquals("", cell(sheet, 1, 1));
        assertEquals("", cell(sheet, 2, 0));
        assertEquals("d", cell(sheet, 2, 1));
    }
}

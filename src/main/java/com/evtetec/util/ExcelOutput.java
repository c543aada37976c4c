/*
 * Builds an in-memory .xls workbook with one A4 sheet that holds a report: an optional merged
 * title, an optional right-aligned note row, a column header row and one row per content array.
 * The constructor stores its arguments and calls init. init creates the workbook, page setup,
 * fonts and styles, then writes the sections in a fixed order through createRow, which hands out
 * rows from the shared rowNum counter. The finished workbook can then be written to a stream or a
 * file with either write method.
 */
package com.evtetec.util;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFPrintSetup;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.Region;

public class ExcelOutput {
	// 工作簿
	private HSSFWorkbook workBook = null;
	// 工作表
	private HSSFSheet sheet = null;
	// 行
	private HSSFRow row = null;
	// 标题
	private String title = null;
	// 右上角提示
	private String rightTopStr = null;
	// 列标题内容
	private String[] colTitleArray = null;
	// 内容List
	private List contentList = null;
	// 标题样式
	private HSSFCellStyle titleStyle = null;
	// 列标题样式
	private HSSFCellStyle colTitleStyle = null;
	// 右上角提示样式
	private HSSFCellStyle rightTopStyle = null;
	// 内容样式
	private HSSFCellStyle contentStyle = null;
	// 空格样式
	private HSSFCellStyle blankStyle = null;
	// 标题字体
	private HSSFFont titleFont = null;
	// 列标题字体
	private HSSFFont colTitleFont = null;
	// 右上角提示字体
	private HSSFFont rightTopFont = null;
	// 内容字体
	private HSSFFont contentFont = null;
	// 行号变量
	private int rowNum = 0;
	// 总共有几列
	private short cols = 0;
	// 列宽
	private short[] colWidthArray = null;
	// 横向打印
	private boolean landScape = false;
	// 打印方式
	private HSSFPrintSetup printSetup;
	// 横向A4纸宽度
	private static int paperWidthTransverseA4 = 24000;
	// 纵向A4纸宽度
	private static int paperWidthLengthwaysA4 = 35000;
	// 根据页面方向，调整纸张宽度
	private int paperWidth = paperWidthTransverseA4;

	/**
	 * 构造函数
	 * 
	 * @param title
	 *            标题
	 * @param rightTopStr
	 *            右上角提示（日期等）
	 * @param colTitleArray
	 *            列标题
	 * @param colWidthArray
	 *            列宽
	 * @param contentList
	 *            内容list
	 * @param landScape
	 *            是否横向打印
	 */
	public ExcelOutput(String title, String rightTopStr, String[] colTitleArray, short[] colWidthArray, List contentList, boolean landScape) {
		this.title = title;
		this.rightTopStr = rightTopStr;
		this.colTitleArray = colTitleArray;
		this.colWidthArray = colWidthArray;
		this.contentList = contentList;
		this.landScape = landScape;
		// 最大列数
		this.cols = (short) (colTitleArray.length - 1);
		init();
	}

	/**
	 * 初始化方法，创建所有的对象
	 */
	private void init() {
		// 工作簿
		this.workBook = new HSSFWorkbook();
		// 工作表
		this.sheet = workBook.createSheet(this.title == null ? "sheet1" : this.title);

		// 指定纸张：默认A4纸。
		printSetup = sheet.getPrintSetup();
		printSetup.setPaperSize(HSSFPrintSetup.A4_PAPERSIZE);
		// 横向打印
		printSetup.setLandscape(landScape);
		// 根据打印方式，调整纸张宽度
		if (landScape) {
			// Landscape uses the larger width, so equally split columns get wider: three columns
			// give 35000/3 = 11666 each instead of 24000/3 = 8000.
			paperWidth = paperWidthLengthwaysA4;
		}
		// 设置页边距，依次为：左、右、上、下
		// 注意：A4纸的宽度只有8.27寸
		sheet.setMargin(HSSFSheet.LeftMargin, 0.75);
		sheet.setMargin(HSSFSheet.RightMargin, .25);
		sheet.setMargin(HSSFSheet.TopMargin, .75);
		sheet.setMargin(HSSFSheet.BottomMargin, .25);

		// 标题字体和样式
		this.titleFont = workBook.createFont();
		this.titleFont.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
		this.titleFont.setFontHeightInPoints((short) 18);
		this.titleStyle = workBook.createCellStyle();
		this.titleStyle.setWrapText(true);// 自动换行
		this.titleStyle.setVerticalAlignment(HSSFCellStyle.VERTICAL_CENTER);// 垂直居中
		this.titleStyle.setAlignment(HSSFCellStyle.ALIGN_CENTER);// 水平居中
		this.titleStyle.setFont(titleFont);

		// 右上角提示字体和样式
		this.rightTopFont = workBook.createFont();
		this.rightTopFont.setFontHeightInPoints((short) 12);
		this.rightTopStyle = workBook.createCellStyle();
		this.rightTopStyle.setWrapText(true);// 自动换行
		this.rightTopStyle.setVerticalAlignment(HSSFCellStyle.VERTICAL_CENTER);// 垂直居中
		this.rightTopStyle.setAlignment(HSSFCellStyle.ALIGN_RIGHT);// 水平居右
		this.rightTopStyle.setFont(rightTopFont);

		// 列标题字体和样式
		this.colTitleFont = workBook.createFont();
		this.colTitleFont.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
		this.colTitleFont.setFontHeightInPoints((short) 14);
		this.colTitleStyle = workBook.createCellStyle();
		this.colTitleStyle.setWrapText(true);// 自动换行
		this.colTitleStyle.setBorderTop(HSSFCellStyle.BORDER_THIN);
		this.colTitleStyle.setBorderBottom(HSSFCellStyle.BORDER_THIN);
		this.colTitleStyle.setBorderLeft(HSSFCellStyle.BORDER_THIN);
		this.colTitleStyle.setBorderRight(HSSFCellStyle.BORDER_THIN);
		this.colTitleStyle.setVerticalAlignment(HSSFCellStyle.VERTICAL_CENTER);// 垂直居中
		this.colTitleStyle.setAlignment(HSSFCellStyle.ALIGN_CENTER);// 水平居中
		this.colTitleStyle.setFont(colTitleFont);

		// 内容字体和样式
		this.contentFont = workBook.createFont();
		this.contentFont.setFontHeightInPoints((short) 12);
		this.contentStyle = workBook.createCellStyle();
		this.contentStyle.setWrapText(true);// 自动换行
		this.contentStyle.setAlignment(HSSFCellStyle.ALIGN_LEFT);// 水平居左
		this.contentStyle.setVerticalAlignment(HSSFCellStyle.VERTICAL_CENTER);// 垂直居中
		this.contentStyle.setBorderBottom(HSSFCellStyle.BORDER_THIN);
		this.contentStyle.setBorderLeft(HSSFCellStyle.BORDER_THIN);
		this.contentStyle.setBorderRight(HSSFCellStyle.BORDER_THIN);
		this.contentStyle.setBorderTop(HSSFCellStyle.BORDER_THIN);
		this.contentStyle.setFont(contentFont);

		// 空格样式
		this.blankStyle = workBook.createCellStyle();

		// Order matters: each section takes the next rows from rowNum, and the merged region in
		// setTitle assumes the title sits at row 0.
		setTitle();
		setRightTop();
		setColTitle();
		setContent();
	}

	/**
	 * 设置标题
	 */
	private void setTitle() {
		if (title != null) {
			writeRowInfo(createRow(), new String[] { title }, titleStyle);
			// The blank second row gets no cells; it gives the title merge a second row, so the
			// region covers rows 0 to 1 across columns 0 to cols.
			writeRowInfo(createRow(), new String[] {}, blankStyle);
			// 下标从0开始
			sheet.addMergedRegion(new Region(0, (short) 0, rowNum - 1, cols));
		}
	}

	/**
	 * 设置右上角提示
	 */
	private void setRightTop() {
		if (rightTopStr != null) {
			writeRowInfo(createRow(), new String[] { rightTopStr }, rightTopStyle);
			// Merges the note row just created across every column, so the right alignment places
			// the text at the right end of the merged span.
			sheet.addMergedRegion(new Region(rowNum - 1, (short) 0, rowNum - 1, cols));
		}
	}

	/**
	 * 设置列标题
	 */
	private void setColTitle() {
		if (null != colTitleArray && colTitleArray.length > 0) {
			writeRowInfo(createRow(), colTitleArray, colTitleStyle);
		}
	}

	/**
	 * 设置内容
	 */
	private void setContent() {
		if (null != contentList && contentList.size() > 0) {
			Iterator iterator = contentList.iterator();
			while (iterator.hasNext()) {
				// Each list element must be an Object[]; its entries fill the row from column 0.
				Object[] data = (Object[]) iterator.next();
				writeRowInfo(createRow(), data, contentStyle);
			}
		}
	}

	/**
	 * 将数据写入行
	 * 
	 * @param data
	 *            写入一行的数据
	 */
	private void writeRowInfo(HSSFRow row, Object[] data, HSSFCellStyle cellStyle) {
		// 平分列宽
		short colWidth = (short) (paperWidth / (cols + 1));
		// Without colWidthArray each written column gets paperWidth / (cols + 1); with it, entry i
		// is used, so it needs at least as many entries as the widest row. Widths are set again on
		// every row that reaches a column.
		if (null != data && data.length > 0) {
			// 设置每一列的值
			short cellNum = 0;
			for (int i = 0; i < data.length; i++) {
				Object cellData = data[i];
				// 设置列宽
				sheet.setColumnWidth(cellNum, colWidthArray == null ? colWidth : colWidthArray[i]);
				// 新建一列
				HSSFCell cell = row.createCell(cellNum);
				// 设置样式
				cell.setCellStyle(cellStyle);
				// Every value is stored as text through toString(), so numbers in the content
				// become string cells, and null entries become empty text.
				cell.setCellValue(cellData == null ? "" : cellData.toString());
				// 列数＋1
				cellNum++;
			}
		}
	}

	/**
	 * 新建一行，并使行号＋1
	 * 
	 * @return 新行
	 */
	private HSSFRow createRow() {
		// rowNum is the index of the next free row and only this method advances it, one step per
		// call, so no row is created twice.
		row = sheet.createRow(rowNum);
		rowNum++;
		return row;
	}

	/**
	 * 写入流
	 * 
	 * @param os
	 *            输出流对象
	 */
	public void write(OutputStream os) {
		try {
			// An IOException is only printed, the caller gets no signal, and the stream is left
			// open.
			workBook.write(os);
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println("-------创建Excel文件失败！");
		}
	}

	/**
	 * 写入文件
	 * 
	 * @param filePath
	 *            文件路径目录
	 * @param fileName
	 *            文件名（不包括后戳）
	 * @return 告诉本方法执行结果
	 */
	public boolean write(String filePath, String fileName) {
		FileOutputStream fos = null;
		try {
			// filePath is joined to fileName without a separator, so it must end with one, as in
			// the c:\\ example in main; .xls is always appended.
			fos = new FileOutputStream(filePath + fileName + ".xls");
			workBook.write(fos);
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception, such as a missing directory, returns false; the finally block still
			// closes the stream if it was opened.
			return false;
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return true;
	}

	/**
	 * 测试用main
	 */
	@SuppressWarnings("unchecked")
	public static void main(String[] args) {
		System.out.println("-----------------");
		// 测试用List
		List list = new ArrayList();
		list.add(new String[] { "1", "2", "3" });
		list.add(new String[] { "4", "5", "6" });
		ExcelOutput excelOutput = new ExcelOutput("title", "2009", new String[] { "name", "sex", "age" }, new short[] { 10500,
				14000, 10500 }, list, true);
		// Sample run: title and blank rows merged over columns 0 to 2, then the 2009 note row, the
		// three headers and two data rows, in landscape with widths 10500, 14000 and 10500.
		excelOutput.write("c:\\", "fileName");
	}
}

/*
 * Streams a simple grid as an .xls download on an HTTP response: one bold, centered header row
 * from heads, then one row per content array, with every cell bordered text. The style fields are
 * static and initStyle rebuilds them for each new workbook. exportExcel is synchronized so that
 * another call cannot replace one call's styles partway through an export.
 */
package com.evtetec.util;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class ExportExcelUtil {
	private static HSSFFont colTitleFont = null;
	private static HSSFCellStyle colTitleStyle = null;
	private static HSSFCellStyle contentStyle = null;
	public static synchronized void exportExcel(String[] heads, List contents,String filename, HttpServletResponse response) throws IOException {
		// reset clears any buffered output and headers before the spreadsheet content type and
		// attachment name are set.
		response.reset();
		response.setContentType("application/vnd.ms-excel");
		// The name's GB2312 bytes are read back as ISO-8859-1, so each byte passes unchanged into
		// the header value.
		response.addHeader("Content-Disposition", "attachment; filename="
				+ new String(filename.getBytes("GB2312"), "ISO-8859-1") + ".xls");

		HSSFWorkbook wb = new HSSFWorkbook();
		HSSFSheet sheet = wb.createSheet(filename);
		initStyle(wb, sheet);
		HSSFRow row = sheet.createRow(0);
		int strheadslen = heads.length; 
		int contentno = contents.size(); 
		for(int k=0; k<strheadslen;k++){
				 HSSFCell cell = row.createCell((short) k);
				 cell.setCellValue(new HSSFRichTextString(heads[k]));
				 cell.setCellStyle(colTitleStyle);
		}
		
		for (int i = 0, m = 0; i < contentno; i++, m++) {
			
			// Each element must be a String[] with at least heads.length entries, and extra
			// entries are ignored. i and m always move together, so content i goes to row i + 1,
			// below the header.
			String[] str = (String[]) contents.get(i); 
			row = sheet.createRow(m + 1);
			for (int j = 0; j < strheadslen; j++) {
				HSSFCell cell = row.createCell((short) j);
				// Null and the literal text "null" both become empty cells, and the empty string
				// is written back into the caller's array.
				if (str[j] == null || str[j].equals("null"))
					str[j] = "";
				 cell.setCellValue(new HSSFRichTextString(str[j]
						)); 
				 cell.setCellStyle(contentStyle);
			}
		}
		OutputStream os = response.getOutputStream();
		wb.write(os);
		os.close();
	}
	
	private static void initStyle(HSSFWorkbook workBook,HSSFSheet sheet){
		 colTitleFont = workBook.createFont();
		 colTitleFont.setBoldweight(HSSFFont.BOLDWEIGHT_BOLD);
		 colTitleStyle = workBook.createCellStyle();
		 colTitleStyle.setBorderTop(HSSFCellStyle.BORDER_THIN);
		 colTitleStyle.setBorderBottom(HSSFCellStyle.BORDER_THIN);
		 colTitleStyle.setBorderLeft(HSSFCellStyle.BORDER_THIN);
		 colTitleStyle.setBorderRight(HSSFCellStyle.BORDER_THIN);
		 colTitleStyle.setVerticalAlignment(HSSFCellStyle.VERTICAL_CENTER);
		 colTitleStyle.setAlignment(HSSFCellStyle.ALIGN_CENTER);
		 colTitleStyle.setFont(colTitleFont);
		 contentStyle = workBook.createCellStyle();
		 contentStyle.setBorderTop(HSSFCellStyle.BORDER_THIN);
		 contentStyle.setBorderBottom(HSSFCellStyle.BORDER_THIN);
		 contentStyle.setBorderLeft(HSSFCellStyle.BORDER_THIN);
		 contentStyle.setBorderRight(HSSFCellStyle.BORDER_THIN);
		 contentStyle.setVerticalAlignment(HSSFCellStyle.VERTICAL_CENTER);
		 contentStyle.setAlignment(HSSFCellStyle.ALIGN_LEFT);
	}
}

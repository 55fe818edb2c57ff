/*
 * Converts a spreadsheet cell to a Date, returning null for blank cells and for cells it cannot
 * read as dates.
 */
package br.com.ixvatia.bsad.framework.core.converter;

import java.util.Date;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFDateUtil;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.springframework.core.convert.converter.Converter;

/**
 * Converte uma celula do excel para Date
 * 
 * 
 */
public class CellToDateConverter implements Converter<Cell, Date> {

    @Override
    public Date convert(Cell source) {
        if (source.getCellType() == Cell.CELL_TYPE_BLANK) {
            return null;
        }

        // Old-format cells count as dates only when their number format is a date format, either
        // user-defined or internal. The numeric value is then turned into a Date.
        if (source instanceof HSSFCell) {
            if (HSSFDateUtil.isCellDateFormatted(source)) {
                return HSSFDateUtil.getJavaDate(source.getNumericCellValue());
            }
            if (HSSFDateUtil.isCellInternalDateFormatted(source)) {
                return HSSFDateUtil.getJavaDate(source.getNumericCellValue());
            }
        } else if (source instanceof XSSFCell) {
            return ((XSSFCell) source).getDateCellValue();
        }
        return null;
    }

}

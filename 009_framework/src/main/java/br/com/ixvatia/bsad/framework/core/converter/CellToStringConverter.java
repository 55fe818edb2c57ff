/*
 * Converts a spreadsheet cell to String. Only string cells give their text; numeric, blank and
 * other cells give null.
 */
package br.com.ixvatia.bsad.framework.core.converter;

import org.apache.poi.ss.usermodel.Cell;
import org.springframework.core.convert.converter.Converter;

/**
 * Converte uma celula do excel para String
 * 
 * 
 */
public class CellToStringConverter implements Converter<Cell, String> {

    @Override
    public String convert(Cell source) {
        if (source.getCellType() == Cell.CELL_TYPE_STRING) {
            return source.getStringCellValue();
        }

        return null;
    }

}

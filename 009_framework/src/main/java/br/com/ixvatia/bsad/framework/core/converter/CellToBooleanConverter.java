/*
 * Converts a spreadsheet cell to Boolean. Only boolean cells give a value; blank cells and every
 * other type, such as a string "true", give null.
 */
package br.com.ixvatia.bsad.framework.core.converter;

import org.apache.poi.ss.usermodel.Cell;
import org.springframework.core.convert.converter.Converter;

/**
 * Converte uma celula para boolean
 * 
 * 
 */
public class CellToBooleanConverter implements Converter<Cell, Boolean> {

    @Override
    public Boolean convert(Cell source) {
        if (source.getCellType() == Cell.CELL_TYPE_BLANK) {
            return null;
        }

        if (source.getCellType() == Cell.CELL_TYPE_BOOLEAN) {
            return Boolean.valueOf(source.getBooleanCellValue());
        }
        return null;
    }

}

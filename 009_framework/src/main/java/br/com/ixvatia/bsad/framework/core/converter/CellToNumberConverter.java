/*
 * Converts a spreadsheet cell to a Number for the conversion service, which matches it by the
 * single Cell-to-Number pair it declares. Numeric cells become a Double; blank cells and all other
 * types become null.
 */
package br.com.ixvatia.bsad.framework.core.converter;

import com.google.common.collect.ImmutableSet;

import java.util.Set;

import org.apache.poi.ss.usermodel.Cell;
import org.springframework.core.convert.TypeDescriptor;
import org.springframework.core.convert.converter.GenericConverter;

/**
 * Converte uma celula do excel para um Number
 * 
 * 
 */
public class CellToNumberConverter implements GenericConverter {

    /**
     * Applies the same rules as the generic convert below, for callers that already hold a Cell.
     */
    public Number convert(Cell source) {
        if (source.getCellType() == Cell.CELL_TYPE_BLANK) {
            return null;
        }

        if (source.getCellType() == Cell.CELL_TYPE_NUMERIC) {
            return Double.valueOf(source.getNumericCellValue());
        }

        return null;
    }

    @Override
    public Object convert(Object source, TypeDescriptor sourceType, TypeDescriptor targetType) {
        // The cast relies on Cell being the only declared source type. A numeric cell holding 3
        // gives Double 3.0 whatever the target descriptor says, since targetType is never read.
        Cell sourceC = (Cell) source;
        if (sourceC.getCellType() == Cell.CELL_TYPE_BLANK) {
            return null;
        }

        if (sourceC.getCellType() == Cell.CELL_TYPE_NUMERIC) {
            return Double.valueOf(sourceC.getNumericCellValue());
        }

        return null;
    }

    @Override
    public Set<ConvertiblePair> getConvertibleTypes() {
        return ImmutableSet.of(new ConvertiblePair(Cell.class, Number.class));
    }
}

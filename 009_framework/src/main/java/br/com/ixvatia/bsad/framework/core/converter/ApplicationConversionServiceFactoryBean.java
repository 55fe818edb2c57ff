package br.com.ixvatia.bsad.framework.core.converter;

import org.springframework.format.support.FormattingConversionService;
import org.springframework.format.support.FormattingConversionServiceFactoryBean;

/**
 * Extensão do ConversionService para adicionar novos converters
 * 
 * 
 */
public class ApplicationConversionServiceFactoryBean extends FormattingConversionServiceFactoryBean {

    @Override
    public void afterPropertiesSet() {
        super.afterPropertiesSet();
        FormattingConversionService conversionService = getObject();
        // Adiciona os converters, se for necessario de customizar eles, copie
        // diretamente o codigo para cá
        conversionService.addConverter(new CellToNumberConverter());
        conversionService.addConverter(new CellToStringConverter());
        conversionService.addConverter(new CellToDateConverter());
        conversionService.addConverter(new CellToBooleanConverter());
    }

}

package br.com.ixvatia.bsad.framework.chart.amcharts.elements;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation para elementos xml onde a classe possui uma propriedade do como
 * conteudo do elemento. Por exemplo, para o elemento abaixo em XML, dever-se-ah
 * criar uma classe com atributo <b>id =2</b> e <b>valor="teste"</b>.
 * 
 * <pre>
 * &lt;xml&gt;
 *  &lt;elemento id=&quot;2&quot;&gt;teste&lt;/elemento&gt;
 * &lt;/xml&gt;
 * </pre>
 * 
 * Para conseguir gerar o XML exatamente igual ao acima, a classe que representa
 * o elemento deverah conter um atributo <b>valor</b> anotado com esta
 * annotation, e outro atributo <b>id</b> anotado com a annotation
 * {@link XStreamAsAttribute}. Caso contrario o elemento serah salvo
 * obrigatoriamente como
 * <b>&lt;valor&gt;vasor&lt;/valor&gt;&lt;id&gt;id&lt;
 * /id&gt;</b>
 * 
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface XStreamNodeContent {

}

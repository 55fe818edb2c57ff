/*
 * Writes an Open Flash Chart x axis and its keys through JSONUtil, with nulls excluded, and
 * compares the exact JSON, whose keys come out in alphabetical order.
 */
package br.com.ixvatia.bsad.framework.chart.ofc.axis;

import static org.junit.Assert.assertEquals;

import org.apache.struts2.json.JSONUtil;
import org.junit.Test;

/**
 * An Open Flash Chart x axis written through the struts2-json-plugin, as ChartStrutsResult writes
 * it (nulls left out).
 */
public class XAxisJsonTest {

	@Test
	public void xAxisWithLabelsRotationAndKeys() throws Exception {
		XAxis axis = new XAxis();
		axis.setRange(0, 100, 10);
		axis.setTickHeight(3);
		axis.setZDepth3D(5);
		axis.addLabels("Jan", "Fev");
		axis.addLabels(new Label("Mar", 45));
		axis.getLabels().setRotation(Rotation.VERTICAL);

		// The colours and the label size are never set here, so they come from the defaults of
		// XAxis and its labels. The 3D depth is written as 3d, the range as min, max and steps,
		// and a rotated Label as an object while plain labels stay strings.
		assertEquals("{\"3d\":5,\"colour\":\"#CC0000\",\"grid-colour\":\"#F0F0F0\",\"labels\":{\"colour\":\"#333333\","
				+ "\"labels\":[\"Jan\",\"Fev\",{\"rotate\":45,\"text\":\"Mar\"}],\"rotation\":\"vertical\",\"size\":11},"
				+ "\"max\":100,\"min\":0,\"steps\":10,\"tick-height\":3}", JSONUtil.serialize(axis, null, null, false, true));
		assertEquals("{\"colour\":\"#0000FF\",\"font-size\":12,\"text\":\"Vendas\"}",
				JSONUtil.serialize(new Keys("Vendas", "#0000FF", 12), null, null, false, true));
	}
}

package br.com.ixvatia.bsad.framework.chart.jqplot;

import br.com.ixvatia.bsad.framework.chart.jqplot.chart.Chart;
import br.com.ixvatia.bsad.framework.chart.jqplot.chart.config.ChartConfiguration;
import br.com.ixvatia.bsad.framework.chart.jqplot.chart.elements.Element;
import br.com.ixvatia.bsad.framework.chart.jqplot.metadata.JqPlotPlugin;
import br.com.ixvatia.bsad.framework.chart.jqplot.renderer.Renderer;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Turns a jqPlot chart into what a page needs: the plugin scripts, the options JSON and the
 * $.jqplot call.
 */
public final class JqPlotUtil {

	/**
	 * A renderer is named in the options by its jqPlot object, $.jqplot.&lt;class name&gt;.
	 */
	private static final String RENDERER_PREFIX = "$.jqplot.";

	private JqPlotUtil() {
	}

	/**
	 * Plugin scripts the chart needs, each once, as paths relative to the jqPlot folder. They are
	 * taken from every renderer's resource() and every @JqPlotPlugin found on the chart, its
	 * configuration and the elements under it.
	 */
	public static List<String> retriveJavaScriptResources(Chart<?> chart) {
		Set<JqPlotResources> resources = EnumSet.noneOf(JqPlotResources.class);
		collectResources(chart, resources, Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>()));
		List<String> files = new ArrayList<String>();
		for (JqPlotResources resource : resources) {
			Collections.addAll(files, resource.getFiles());
		}
		return files;
	}

	/**
	 * The jQuery code that draws the chart into the element divId once the page is loaded. The
	 * renderers are written as the jqPlot objects themselves, not as text.
	 */
	public static String createJquery(Chart<?> chart, String divId) {
		String options = jqPlotToJson(chart.getChartConfiguration()).replaceAll("\"(\\$\\.jqplot\\.\\w+)\"", "$1");
		return "$(document).ready(function(){$.jqplot(" + JSONObject.quote(divId) + ", "
				+ chart.getChartData().toJsonString() + ", " + options + ");});";
	}

	/**
	 * The jqPlot options as JSON. A renderer is written as the text "$.jqplot.&lt;name&gt;".
	 */
	public static String jqPlotToJson(ChartConfiguration configuration) {
		return toJsonObject(configuration).toString();
	}

	private static void collectResources(Object object, Set<JqPlotResources> resources, Set<Object> visited) {
		if (object == null || !visited.add(object)) {
			return;
		}
		if (object instanceof Collection) {
			for (Object item : (Collection<?>) object) {
				collectResources(item, resources, visited);
			}
			return;
		}
		JqPlotPlugin plugin = object.getClass().getAnnotation(JqPlotPlugin.class);
		if (plugin != null) {
			Collections.addAll(resources, plugin.values());
		}
		if (object instanceof Renderer) {
			resources.add(((Renderer) object).resource());
		}
		if (object instanceof Chart || object instanceof Element) {
			for (PropertyDescriptor property : properties(object.getClass())) {
				collectResources(read(property, object), resources, visited);
			}
		}
	}

	private static JSONObject toJsonObject(Object bean) {
		JSONObject json = new JSONObject();
		for (PropertyDescriptor property : properties(bean.getClass())) {
			Object value = read(property, bean);
			if (value == null) {
				continue;
			}
			String name = property.getName();
			if (value instanceof Renderer && name.endsWith("enderer")) {
				json.put(name, RENDERER_PREFIX + value.getClass().getSimpleName());
				if ("renderer".equals(name)) {
					putRendererOptions(json, value);
				}
			} else {
				json.put(name, toJsonValue(value));
			}
		}
		return json;
	}

	/**
	 * A renderer standing alone (seriesDefaults, an item of series) is written as series options:
	 * {renderer, rendererOptions}.
	 */
	private static Object toJsonValue(Object value) {
		if (value instanceof String || value instanceof Number || value instanceof Boolean) {
			return value;
		}
		if (value instanceof Collection) {
			JSONArray array = new JSONArray();
			for (Object item : (Collection<?>) value) {
				array.put(item == null ? JSONObject.NULL : toJsonValue(item));
			}
			return array;
		}
		if (value instanceof Renderer) {
			JSONObject series = new JSONObject();
			series.put("renderer", RENDERER_PREFIX + value.getClass().getSimpleName());
			putRendererOptions(series, value);
			return series;
		}
		if (value instanceof Element) {
			return toJsonObject(value);
		}
		return value.toString();
	}

	/**
	 * The renderer's own properties, when it has any, go beside it as rendererOptions.
	 */
	private static void putRendererOptions(JSONObject json, Object renderer) {
		JSONObject options = toJsonObject(renderer);
		if (options.length() > 0) {
			json.put("rendererOptions", options);
		}
	}

	private static List<PropertyDescriptor> properties(Class<?> type) {
		List<PropertyDescriptor> properties = new ArrayList<PropertyDescriptor>();
		try {
			for (PropertyDescriptor property : Introspector.getBeanInfo(type, Object.class).getPropertyDescriptors()) {
				if (property.getReadMethod() != null) {
					properties.add(property);
				}
			}
		} catch (IntrospectionException e) {
			throw new IllegalStateException(e);
		}
		return properties;
	}

	private static Object read(PropertyDescriptor property, Object bean) {
		try {
			return property.getReadMethod().invoke(bean);
		} catch (Exception e) {
			throw new IllegalStateException("Erro ao ler a propriedade " + property.getName(), e);
		}
	}

}

/*
 * Part of the stand-in for IBM FileNet Content Engine's search (com.filenet.api.query.SearchScope; no
 * registry serves the product): a small evaluator of the CE SQL subset the BSAD code builds.
 *   SELECT list FROM Class [WHERE condition] [ORDER BY operand [ASC|DESC], ...]
 * Conditions: operand (=, <>, !=, <, >, <=, >=) operand, operand [NOT] LIKE 'pattern' (% and _),
 * operand IS [NOT] NULL, NOT, AND, OR and parentheses. Operands: property names (optionally in
 * brackets; Id, MajorVersionNumber, MinorVersionNumber, IsReserved, IsCurrentVersion and MimeType are
 * the document's own), 'strings' ('' for a quote), numbers, TRUE/FALSE, NULL and UTC dates written
 * yyyyMMddTHHmmssZ. FROM Document takes every class. A comparison with a null is false.
 */
package com.filenet.apiimpl.query;

import com.filenet.api.core.Document;
import com.filenet.api.exception.EngineRuntimeException;
import com.filenet.api.exception.ExceptionCode;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CeSql {

	private interface Operand {
		Object value(Document d);
	}

	private interface Condition {
		boolean test(Document d);
	}

	/**
	 * These tokens leave out braces, so an unquoted {GUID} literal for Id fails with a syntax
	 * error, as do TOP, IN and JOIN, which the Content Engine accepts.
	 */
	private static final Pattern TOKEN = Pattern.compile("\\s*('(?:[^']|'')*'|\\d{8}T\\d{6}Z?|-?\\d+(?:\\.\\d+)?"
			+ "|\\[[^\\]]+\\]|[A-Za-z_][\\w.]*|<>|!=|<=|>=|[=<>(),*])");
	private static final List<String> KEYWORDS = Arrays.asList("SELECT", "FROM", "WHERE", "AND", "OR", "NOT", "IS", "NULL",
			"LIKE", "ORDER", "BY", "ASC", "DESC");
	private static final List<String> COMPARISONS = Arrays.asList("=", "<>", "!=", "<", ">", "<=", ">=");

	private final String sql;
	private final List<String> tokens = new ArrayList<String>();
	private int pos;
	private String className;
	private Condition where;
	private final List<Operand> orderBy = new ArrayList<Operand>();
	private final List<Boolean> descending = new ArrayList<Boolean>();

	private CeSql(String sql) {
		this.sql = sql;
		Matcher m = TOKEN.matcher(sql);
		int at = 0;
		while (m.find(at) && m.start() == at) {
			tokens.add(m.group(1));
			at = m.end();
		}
		if (sql.substring(at).trim().length() > 0) {
			throw error();
		}
		expect("SELECT");
		// The select list is only checked for syntax: select returns whole documents whatever it
		// names, while the Content Engine returns only the listed properties.
		do {
			if (!accept("*")) {
				name();
			}
		} while (accept(","));
		expect("FROM");
		className = name();
		where = accept("WHERE") ? or() : null;
		if (accept("ORDER")) {
			expect("BY");
			do {
				orderBy.add(operand());
				boolean desc = accept("DESC");
				if (!desc) {
					accept("ASC");
				}
				descending.add(desc);
			} while (accept(","));
		}
		if (pos < tokens.size()) {
			throw error();
		}
	}

	public static CeSql parse(String sql) {
		return new CeSql(sql);
	}

	/** The documents of the class that meet the condition, in the requested order. */
	public List<Document> select(List<Document> documents) {
		List<Document> found = new ArrayList<Document>();
		for (Document d : documents) {
			// Only the exact class name matches (any class for Document), whereas the Content
			// Engine also returns subclasses of the FROM class by default.
			if (("Document".equalsIgnoreCase(className) || d.getClassName().equalsIgnoreCase(className))
					&& (where == null || where.test(d))) {
				found.add(d);
			}
		}
		Collections.sort(found, new Comparator<Document>() {
			public int compare(Document a, Document b) {
				for (int i = 0; i < orderBy.size(); i++) {
					Object va = orderBy.get(i).value(a);
					Object vb = orderBy.get(i).value(b);
					int c = va == null ? (vb == null ? 0 : -1) : vb == null ? 1 : CeSql.compare(va, vb);
					if (c != 0) {
						return descending.get(i) ? -c : c;
					}
				}
				return 0;
			}
		});
		return found;
	}

	private Condition or() {
		final Condition left = and();
		if (!accept("OR")) {
			return left;
		}
		final Condition right = or();
		return new Condition() {
			public boolean test(Document d) {
				return left.test(d) || right.test(d);
			}
		};
	}

	private Condition and() {
		final Condition left = not();
		if (!accept("AND")) {
			return left;
		}
		final Condition right = and();
		return new Condition() {
			public boolean test(Document d) {
				return left.test(d) && right.test(d);
			}
		};
	}

	private Condition not() {
		if (accept("NOT")) {
			final Condition c = not();
			return new Condition() {
				public boolean test(Document d) {
					return !c.test(d);
				}
			};
		}
		if (accept("(")) {
			Condition c = or();
			expect(")");
			return c;
		}
		return predicate();
	}

	private Condition predicate() {
		final Operand left = operand();
		if (accept("IS")) {
			final boolean negated = accept("NOT");
			expect("NULL");
			return new Condition() {
				public boolean test(Document d) {
					return (left.value(d) == null) != negated;
				}
			};
		}
		final boolean negated = accept("NOT");
		if (negated || accept("LIKE")) {
			if (negated) {
				expect("LIKE");
			}
			String p = next();
			if (!p.startsWith("'")) {
				throw error();
			}
			StringBuilder regex = new StringBuilder();
			for (char c : text(p).toCharArray()) {
				regex.append(c == '%' ? ".*" : c == '_' ? "." : Pattern.quote(String.valueOf(c)));
			}
			final Pattern pattern = Pattern.compile(regex.toString(), Pattern.DOTALL);
			return new Condition() {
				public boolean test(Document d) {
					Object v = left.value(d);
					return v instanceof String && pattern.matcher((String) v).matches() != negated;
				}
			};
		}
		final String op = next();
		if (!COMPARISONS.contains(op)) {
			throw error();
		}
		final Operand right = operand();
		return new Condition() {
			public boolean test(Document d) {
				Object a = left.value(d);
				Object b = right.value(d);
				if (a == null || b == null) {
					return false;
				}
				int c = compare(a, b);
				return op.equals("=") ? c == 0 : op.equals("<") ? c < 0 : op.equals(">") ? c > 0
						: op.equals("<=") ? c <= 0 : op.equals(">=") ? c >= 0 : c != 0;
			}
		};
	}

	private Operand operand() {
		String t = next();
		final Object literal;
		if (t.startsWith("'")) {
			literal = text(t);
		} else if (t.matches("\\d{8}T\\d{6}Z?")) {
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd'T'HHmmss");
			format.setTimeZone(TimeZone.getTimeZone("UTC"));
			try {
				literal = format.parse(t);
			} catch (ParseException e) {
				throw error();
			}
		} else if (t.matches("-?\\d.*")) {
			literal = Double.valueOf(t);
		} else if (t.equalsIgnoreCase("TRUE") || t.equalsIgnoreCase("FALSE")) {
			literal = Boolean.valueOf(t);
		} else if (t.equalsIgnoreCase("NULL")) {
			literal = null;
		} else if (Character.isLetter(t.charAt(0)) && !KEYWORDS.contains(t.toUpperCase(Locale.ROOT)) || t.startsWith("[")) {
			final String name = t.startsWith("[") ? t.substring(1, t.length() - 1) : t;
			return new Operand() {
				public Object value(Document d) {
					return property(d, name);
				}
			};
		} else {
			throw error();
		}
		return new Operand() {
			public Object value(Document d) {
				return literal;
			}
		};
	}

	private static Object property(Document d, String name) {
		String n = name.toLowerCase(Locale.ROOT);
		if (n.equals("id")) {
			return d.get_Id().toString();
		} else if (n.equals("majorversionnumber")) {
			return d.get_MajorVersionNumber();
		} else if (n.equals("minorversionnumber")) {
			return d.get_MinorVersionNumber();
		} else if (n.equals("isreserved")) {
			return d.get_IsReserved();
		} else if (n.equals("iscurrentversion")) {
			return d.get_Id().equals(((Document) d.get_CurrentVersion()).get_Id());
		} else if (n.equals("mimetype")) {
			return d.get_MimeType();
		}
		return d.getProperties().getObjectValue(name);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static int compare(Object a, Object b) {
		if (a instanceof Number && b instanceof Number) {
			return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
		}
		if (a instanceof Date && b instanceof Date || a instanceof String && b instanceof String
				|| a instanceof Boolean && b instanceof Boolean) {
			return ((Comparable) a).compareTo(b);
		}
		throw new EngineRuntimeException(ExceptionCode.E_BAD_VALUE, a, b);
	}

	private static String text(String literal) {
		return literal.substring(1, literal.length() - 1).replace("''", "'");
	}

	private String name() {
		String t = next();
		if (t.startsWith("[")) {
			return t.substring(1, t.length() - 1);
		}
		if (!Character.isLetter(t.charAt(0)) || KEYWORDS.contains(t.toUpperCase(Locale.ROOT))) {
			throw error();
		}
		return t;
	}

	private String next() {
		if (pos >= tokens.size()) {
			throw error();
		}
		return tokens.get(pos++);
	}

	private boolean accept(String keyword) {
		if (pos < tokens.size() && tokens.get(pos).equalsIgnoreCase(keyword)) {
			pos++;
			return true;
		}
		return false;
	}

	private void expect(String keyword) {
		if (!accept(keyword)) {
			throw error();
		}
	}

	private EngineRuntimeException error() {
		return new EngineRuntimeException(ExceptionCode.RETRIEVE_SQL_SYNTAX_ERROR, sql);
	}
}

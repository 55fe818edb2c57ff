package br.com.ixvatia.bsad.framework.core.io.support;

import java.io.File;
import java.io.FileFilter;

import org.apache.commons.lang.StringUtils;
import org.springframework.util.AntPathMatcher;

/**
 * Filtro de arquivos por padrões Ant (ex.: "**&#47;*.txt") de inclusão e exclusão, aplicados ao
 * caminho relativo ao diretório base (separado por "/"). Diretórios são sempre aceitos, para que a
 * busca recursiva continue.
 */
public class AntPathMatcherFileFilter implements FileFilter {

	private final AntPathMatcher matcher = new AntPathMatcher();

	private final File baseDir;

	private String[] includes;

	private String[] excludes;

	public AntPathMatcherFileFilter(File baseDir) {
		this.baseDir = baseDir;
	}

	@Override
	public boolean accept(File file) {
		if (file.isDirectory()) {
			return true;
		}
		String path = StringUtils.removeStart(file.getAbsolutePath(), baseDir.getAbsolutePath());
		path = StringUtils.removeStart(StringUtils.replace(path, File.separator, "/"), "/");
		return matches(includes, path) && !matches(excludes, path);
	}

	private boolean matches(String[] patterns, String path) {
		if (patterns != null) {
			for (String pattern : patterns) {
				if (pattern != null && matcher.match(pattern, path)) {
					return true;
				}
			}
		}
		return false;
	}

	public void setIncludes(String[] includes) {
		this.includes = includes;
	}

	public void setExcludes(String[] excludes) {
		this.excludes = excludes;
	}

}

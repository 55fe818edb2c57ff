/*
 * Stand-in for a MicroStrategy Intelligence Server project (not an SDK type; the SDK itself is not
 * served by any registry). The caller starts a server under its name, port and project, adds the
 * logins it knows and the report definitions (columns, rows, prompts with their suggested
 * elements); the stand-in SDK types in this package open sessions on it and compute each report's
 * plain-text data (comma-separated, header first) from the rows that match the answers given.
 */
package com.microstrategy.web.objects;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class IntelligenceServer {

    /** Status of an instance whose data is ready. */
    public static final int STATUS_READY = 1;
    /** Status of an instance waiting for prompt answers. */
    public static final int STATUS_PROMPT = 2;
    /** Prompt type answered with attribute elements. */
    public static final int PROMPT_ELEMENTS = 2;

    private static final Map<String, IntelligenceServer> SERVERS = new ConcurrentHashMap<String, IntelligenceServer>();

    private final String key;
    private final Map<String, String> logins = new ConcurrentHashMap<String, String>();
    private final Map<String, Report> reports = new ConcurrentHashMap<String, Report>();
    private final Set<String> openSessions = Collections.synchronizedSet(new HashSet<String>());
    private final AtomicInteger sessionCounter = new AtomicInteger();

    private IntelligenceServer(String key) {
        this.key = key;
    }

    private static String key(String serverName, int serverPort, String projectName) {
        return serverName + ":" + serverPort + "/" + projectName;
    }

    /** Starts (or replaces) the project served at serverName:serverPort. */
    public static IntelligenceServer start(String serverName, int serverPort, String projectName) {
        IntelligenceServer server = new IntelligenceServer(key(serverName, serverPort, projectName));
        SERVERS.put(server.key, server);
        return server;
    }

    public void stop() {
        SERVERS.remove(key, this);
    }

    public IntelligenceServer addLogin(String login, String password) {
        logins.put(login, password);
        return this;
    }

    /** Defines a report with the given column names; rows and prompts are added to the result. */
    public Report addReport(String reportID, String... columns) {
        Report report = new Report(columns);
        reports.put(reportID, report);
        return report;
    }

    public int getOpenSessionCount() {
        return openSessions.size();
    }

    /** A report definition. */
    public static final class Report {
        private final List<String> columns;
        private final List<String[]> rows = new ArrayList<String[]>();
        private final List<PromptDefinition> prompts = new ArrayList<PromptDefinition>();

        private Report(String[] columns) {
            this.columns = Arrays.asList(columns);
        }

        public Report row(String... values) {
            rows.add(values);
            return this;
        }

        /** Adds a prompt; an elements prompt keeps the rows whose value in column is an answered element. */
        public Report prompt(String id, String name, int type, String column) {
            prompts.add(new PromptDefinition(id, name, type, columns.indexOf(column)));
            return this;
        }

        /** Adds a suggested element to the last prompt added. */
        public Report option(String elementID, String displayName) {
            prompts.get(prompts.size() - 1).options.put(elementID, displayName);
            return this;
        }
    }

    private static final class PromptDefinition {
        final String id;
        final String name;
        final int type;
        final int column;
        final Map<String, String> options = new LinkedHashMap<String, String>();

        PromptDefinition(String id, String name, int type, int column) {
            this.id = id;
            this.name = name;
            this.type = type;
            this.column = column;
        }
    }

    /** WebIServerSession on this stand-in. */
    static final class Session implements WebIServerSession {
        private final WebObjectsFactory factory;
        private String serverName;
        private int serverPort;
        private String projectName;
        private String login;
        private String password;
        private String sessionID;
        private IntelligenceServer server;

        Session(WebObjectsFactory factory) {
            this.factory = factory;
        }

        public WebObjectsFactory getFactory() {
            return factory;
        }

        public void setServerName(String serverName) {
            this.serverName = serverName;
        }

        public void setServerPort(int serverPort) {
            this.serverPort = serverPort;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public void setLogin(String login) {
            this.login = login;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        /**
         * The application type is ignored in this stub, whereas the SDK session applies it to the
         * session it opens.
         */
        public void setApplicationType(int applicationType) {
        }

        /** Connects on first call: the server must be running and know the login and password. */
        public String getSessionID() throws WebObjectsException {
            if (sessionID == null) {
                IntelligenceServer found = SERVERS.get(key(serverName, serverPort, projectName));
                if (found == null) {
                    throw new WebObjectsException("No Intelligence Server at " + key(serverName, serverPort, projectName));
                }
                String known = found.logins.get(String.valueOf(login));
                if (known == null || !known.equals(password)) {
                    throw new WebObjectsException("Login failure for user " + login);
                }
                server = found;
                sessionID = "S" + found.sessionCounter.incrementAndGet();
                found.openSessions.add(sessionID);
            }
            return sessionID;
        }

        public void closeSession() throws WebObjectsException {
            if (sessionID == null || !server.openSessions.remove(sessionID)) {
                throw new WebObjectsException("Session is not open");
            }
            sessionID = null;
        }

        IntelligenceServer server() throws WebObjectsException {
            getSessionID();
            return server;
        }
    }

    /** WebReportSource on a session. */
    static final class ReportSource implements WebReportSource {
        private final Session session;

        ReportSource(Session session) {
            this.session = session;
        }

        /**
         * Result flags are ignored here, so getPlainTextData gives the same comma-separated text
         * whatever flags are set, unlike the SDK, where the flags choose which results an instance
         * produces.
         */
        public void setResultFlags(int resultFlags) {
        }

        public WebReportInstance getNewInstance(String reportID) throws WebObjectsException {
            Report report = session.server().reports.get(reportID);
            if (report == null) {
                throw new WebObjectsException("Report " + reportID + " not found");
            }
            return new ReportInstance(report);
        }
    }

    /** One execution: its own prompts and answers over a report definition. */
    static final class ReportInstance implements WebReportInstance, WebPrompts {
        private final Report report;
        private final List<Prompt> prompts = new ArrayList<Prompt>();
        private boolean submitted;

        ReportInstance(Report report) {
            this.report = report;
            for (PromptDefinition definition : report.prompts) {
                prompts.add(definition.type == PROMPT_ELEMENTS ? new ElementsPrompt(definition) : new Prompt(definition));
            }
        }

        /**
         * This setter and the next three (async, max wait, polling frequency) are ignored in this
         * stub: nothing runs in the background, and pollStatus depends only on the prompts and
         * their answers. The SDK uses these settings to control how the report executes and how
         * long a synchronous call waits.
         */
        public void setExecutionMode(int executionMode) {
        }

        public void setAsync(boolean async) {
        }

        public void setMaxWait(int maxWait) {
        }

        public void setPollingFrequency(int pollingFrequency) {
        }

        private boolean allAnswered() {
            for (Prompt prompt : prompts) {
                if (!prompt.closed) {
                    return false;
                }
            }
            return true;
        }

        public int pollStatus() {
            return prompts.isEmpty() || (submitted && allAnswered()) ? STATUS_READY : STATUS_PROMPT;
        }

        public boolean isPrompted() {
            return !prompts.isEmpty();
        }

        /** Answers were submitted but some prompt is still open, so the server asks again. */
        public boolean isReprompted() {
            return submitted && !allAnswered();
        }

        public WebPrompts getPrompts() {
            return this;
        }

        @SuppressWarnings("rawtypes")
        public Enumeration elements() {
            return Collections.enumeration(prompts);
        }

        public void answerPrompts() {
            submitted = true;
        }

        public String getPlainTextData() throws WebObjectsException {
            if (pollStatus() != STATUS_READY) {
                throw new WebObjectsException("Report is waiting for prompt answers");
            }
            StringBuilder text = new StringBuilder(join(report.columns)).append('\n');
            for (String[] row : report.rows) {
                if (matches(row)) {
                    text.append(join(Arrays.asList(row))).append('\n');
                }
            }
            return text.toString();
        }

        private boolean matches(String[] row) {
            for (Prompt prompt : prompts) {
                if (prompt instanceof ElementsPrompt) {
                    Set<String> names = new HashSet<String>();
                    for (WebElement element : ((ElementsPrompt) prompt).answer.list) {
                        names.add(element.getDisplayName());
                    }
                    if (!names.contains(row[prompt.definition.column])) {
                        return false;
                    }
                }
            }
            return true;
        }

        private static String join(List<String> values) {
            StringBuilder line = new StringBuilder();
            for (String value : values) {
                line.append(line.length() == 0 ? "" : ",").append(value);
            }
            return line.toString();
        }
    }

    /** A prompt of a type the stand-in cannot answer (anything but elements). */
    static class Prompt implements WebPrompt {
        final PromptDefinition definition;
        boolean closed;

        Prompt(PromptDefinition definition) {
            this.definition = definition;
        }

        public int getPromptType() {
            return definition.type;
        }

        public String getID() {
            return definition.id;
        }

        public String getName() {
            return definition.name;
        }

        /**
         * In this stub, every prompt other than an elements prompt fails validation whatever its
         * answer, so answerPrompt never closes it and its report keeps asking for answers. The SDK
         * validates the answer that was actually given.
         */
        public void validate() throws WebObjectsException {
            throw new WebObjectsException("Prompt " + definition.id + " has no valid answer");
        }

        public void answerPrompt() throws WebObjectsException {
            validate();
            closed = true;
        }
    }

    static final class ElementsPrompt extends Prompt implements WebElementsPrompt {
        private final Elements suggested;
        final Elements answer;

        ElementsPrompt(PromptDefinition definition) {
            super(definition);
            suggested = definition.options.isEmpty() ? null : new Elements(definition.options);
            answer = new Elements(definition.options);
            if (suggested != null) {
                for (String id : definition.options.keySet()) {
                    suggested.add(id);
                }
            }
        }

        public WebElements getSuggestedAnswers() {
            return suggested;
        }

        public WebElements getAnswer() {
            return answer;
        }

        /** The answer must hold at least one element, each one of the prompt's suggested elements. */
        @Override
        public void validate() throws WebObjectsException {
            if (answer.list.isEmpty()) {
                throw new WebObjectsException("Prompt " + definition.id + " has no answer");
            }
            for (WebElement element : answer.list) {
                if (element.getDisplayName() == null) {
                    throw new WebObjectsException("Element " + element.getID() + " is not valid for prompt " + definition.id);
                }
            }
        }
    }

    static final class Elements implements WebElements {
        private final Map<String, String> names;
        final List<WebElement> list = new ArrayList<WebElement>();

        Elements(Map<String, String> names) {
            this.names = new HashMap<String, String>(names);
        }

        @SuppressWarnings("rawtypes")
        public Enumeration elements() {
            return Collections.enumeration(list);
        }

        public WebElement add(final String elementID) {
            final String displayName = names.get(elementID);
            WebElement element = new WebElement() {
                public String getID() {
                    return elementID;
                }

                public String getDisplayName() {
                    return displayName;
                }
            };
            list.add(element);
            return element;
        }
    }
}

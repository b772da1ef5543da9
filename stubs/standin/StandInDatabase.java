/*
 * Stand-in for the database server that the checker imports a capture's AWR data into. Each
 * connection gets a private in-memory H2 database (Oracle mode) that holds the views and the
 * packaged functions the checker's SQL reads. A capture directory holds its data as H2 scripts:
 * cap/capture.sql (the capture's row of DBA_WORKLOAD_CAPTURES) and cap/awr.sql (its AWR rows).
 * Connections, statements and result sets are wrapped so that they are of the oracle.jdbc types,
 * and the statements whose syntax H2 lacks are translated before H2 sees them.
 */
package standin;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.CLOB;
import oracle.sql.NUMBER;

public class StandInDatabase implements InvocationHandler {

    private static final String[] SCHEMA = {
        "CREATE TABLE DBA_DIRECTORIES (DIRECTORY_NAME VARCHAR(128) PRIMARY KEY, DIRECTORY_PATH VARCHAR(4000))",
        "CREATE TABLE DBA_WORKLOAD_CAPTURES (ID NUMBER PRIMARY KEY, DBID NUMBER, AWR_BEGIN_SNAP NUMBER,"
            + " AWR_END_SNAP NUMBER, AWR_EXPORTED VARCHAR(3), DIRECTORY VARCHAR(128))",
        "CREATE TABLE DBA_HIST_SQLTEXT (DBID NUMBER, SQL_ID VARCHAR(13), SQL_TEXT CLOB)",
        "CREATE TABLE DBA_HIST_SQLSTAT (DBID NUMBER, SNAP_ID NUMBER, SQL_ID VARCHAR(13), EXECUTIONS_DELTA NUMBER)",
        "CREATE TABLE DBA_HIST_ACTIVE_SESS_HISTORY (DBID NUMBER, SNAP_ID NUMBER, SESSION_TYPE VARCHAR(10),"
            + " PROGRAM VARCHAR(64), IS_CAPTURED VARCHAR(1), SQL_ID VARCHAR(13), SQL_OPCODE NUMBER,"
            + " TOP_LEVEL_SQL_OPCODE NUMBER, IN_PLSQL_EXECUTION VARCHAR(1), PLSQL_ENTRY_OBJECT_ID NUMBER,"
            + " PLSQL_ENTRY_SUBPROGRAM_ID NUMBER, PLSQL_OBJECT_ID NUMBER, PLSQL_SUBPROGRAM_ID NUMBER)",
        "CREATE SCHEMA DBMS_ASSERT",
        "CREATE ALIAS DBMS_ASSERT.ENQUOTE_NAME FOR 'standin.StandInDatabase.enquoteName'",
        "CREATE ALIAS DBMS_ASSERT.ENQUOTE_LITERAL FOR 'standin.StandInDatabase.enquoteLiteral'",
        "CREATE SCHEMA DBMS_WORKLOAD_CAPTURE",
        "CREATE ALIAS DBMS_WORKLOAD_CAPTURE.GET_CAPTURE_INFO FOR 'standin.StandInDatabase.getCaptureInfo'",
        "CREATE ALIAS DBMS_WORKLOAD_CAPTURE.IMPORT_AWR FOR 'standin.StandInDatabase.importAwr'",
    };

    /** create or replace directory "NAME" as 'PATH', as AWRChecker builds it. */
    private static final Pattern CREATE_DIRECTORY =
        Pattern.compile("(?is)\\s*create\\s+or\\s+replace\\s+directory\\s+\"([^\"]+)\"\\s+as\\s+'(.*)'\\s*");

    /** FROM t a, (subquery) b WHERE b.x = a.x (+) AND ... [ORDER BY ...] */
    private static final Pattern OUTER_JOIN = Pattern.compile(
        "(?is)\\bFROM\\s+(\\w+\\s+\\w+)\\s*,\\s*(\\(.*\\)\\s*\\w+)\\s+WHERE\\s+(.*?)(\\s+ORDER\\s+BY\\s.*)?$");

    private final Object target;

    private StandInDatabase(Object target) {
        this.target = target;
    }

    /** Opens a new private database with the schema in place. */
    public static OracleConnection open() throws SQLException {
        Connection conn = new org.h2.Driver().connect("jdbc:h2:mem:;MODE=Oracle", new Properties());
        try (Statement stmt = conn.createStatement()) {
            for (String sql : SCHEMA) stmt.execute(sql);
        }
        return wrap(conn, OracleConnection.class);
    }

    private static <T> T wrap(Object target, Class<T> type) {
        return type.cast(Proxy.newProxyInstance(StandInDatabase.class.getClassLoader(),
                                                new Class<?>[] { type }, new StandInDatabase(target)));
    }

    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        try {
            switch (method.getName()) {
            case "prepareStatement":
                return wrap(prepare((Connection) target, (String) args[0]), OraclePreparedStatement.class);
            case "prepareCall":
                return wrap(((Connection) target).prepareCall((String) args[0]), OracleCallableStatement.class);
            case "executeQuery":
                return wrap(((PreparedStatement) target).executeQuery(), OracleResultSet.class);
            case "setNUMBER":
                NUMBER number = (NUMBER) args[1];
                ((PreparedStatement) target).setBigDecimal((Integer) args[0], number == null ? null : number.bigDecimalValue());
                return null;
            case "getNUMBER":
                Class<?> type = target instanceof ResultSet ? ResultSet.class : CallableStatement.class;
                BigDecimal value = (BigDecimal) type.getMethod("getBigDecimal", method.getParameterTypes()).invoke(target, args);
                return value == null ? null : new NUMBER(value);
            case "getCLOB":
                Clob clob = ((ResultSet) target).getClob((String) args[0]);
                return clob == null ? null : new CLOB(clob);
            default:
                return method.invoke(target, args);
            }
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    /** Prepares a statement, translating the syntax H2 lacks. */
    private static PreparedStatement prepare(Connection conn, String sql) throws SQLException {
        Matcher directory = CREATE_DIRECTORY.matcher(sql);
        if (directory.matches()) {
            PreparedStatement stmt =
                conn.prepareStatement("MERGE INTO DBA_DIRECTORIES KEY (DIRECTORY_NAME) VALUES (?, ?)");
            stmt.setString(1, directory.group(1));
            stmt.setString(2, directory.group(2).replace("''", "'"));
            return stmt;
        }
        // Only the single two-table shape in OUTER_JOIN is rewritten. Any other query using (+)
        // reaches H2 unchanged, though a real server would accept it.
        Matcher join = OUTER_JOIN.matcher(sql);
        if (sql.contains("(+)") && join.find()) {
            // The conditions marked (+) join the first table to the subquery; any other stays a filter.
            StringBuilder on = new StringBuilder();
            StringBuilder where = new StringBuilder();
            for (String condition : join.group(3).split("(?i)\\s+AND\\s+")) {
                StringBuilder to = condition.contains("(+)") ? on : where;
                to.append(to.length() == 0 ? "" : " AND ").append(condition.replace("(+)", ""));
            }
            sql = sql.substring(0, join.start()) + "FROM " + join.group(2) + " LEFT JOIN " + join.group(1)
                + " ON " + on + (where.length() == 0 ? "" : " WHERE " + where)
                + (join.group(4) == null ? "" : join.group(4));
        }
        return conn.prepareStatement(sql);
    }

    public static String enquoteName(String name, boolean capitalize) {
        return "\"" + (capitalize ? name.toUpperCase() : name) + "\"";
    }

    /**
     * The literal is wrapped without checking its inner quotes, whereas the packaged function
     * rejects a literal with an unpaired quote.
     */
    public static String enquoteLiteral(String literal) {
        return "'" + literal + "'";
    }

    /** Loads the capture's row from cap/capture.sql under the directory object and returns its id. */
    public static BigDecimal getCaptureInfo(Connection conn, String directory) throws SQLException {
        PreparedStatement stmt =
            conn.prepareStatement("SELECT DIRECTORY_PATH FROM DBA_DIRECTORIES WHERE DIRECTORY_NAME = ?");
        stmt.setString(1, directory);
        String path = singleValue(stmt, "directory object " + directory + " does not exist");
        runScript(conn, path, "capture.sql");
        stmt = conn.prepareStatement("UPDATE DBA_WORKLOAD_CAPTURES SET DIRECTORY = ? WHERE DIRECTORY IS NULL");
        stmt.setString(1, directory);
        stmt.executeUpdate();
        stmt = conn.prepareStatement("SELECT MAX(ID) FROM DBA_WORKLOAD_CAPTURES WHERE DIRECTORY = ?");
        stmt.setString(1, directory);
        return singleValue(stmt, "no capture in directory " + path);
    }

    /**
     * Loads the AWR rows of a capture from cap/awr.sql under its directory and returns their dbid.
     * The stand-in keeps them in its one schema, so schema and cleanup change nothing.
     */
    public static BigDecimal importAwr(Connection conn, BigDecimal id, String schema, boolean cleanup)
            throws SQLException {
        PreparedStatement stmt = conn.prepareStatement("SELECT D.DIRECTORY_PATH FROM DBA_WORKLOAD_CAPTURES C"
            + " JOIN DBA_DIRECTORIES D ON D.DIRECTORY_NAME = C.DIRECTORY WHERE C.ID = ?");
        stmt.setBigDecimal(1, id);
        runScript(conn, singleValue(stmt, "no capture with id " + id), "awr.sql");
        stmt = conn.prepareStatement("SELECT DBID FROM DBA_WORKLOAD_CAPTURES WHERE ID = ?");
        stmt.setBigDecimal(1, id);
        return singleValue(stmt, "no capture with id " + id);
    }

    private static void runScript(Connection conn, String directoryPath, String script) throws SQLException {
        PreparedStatement stmt = conn.prepareStatement("RUNSCRIPT FROM ?");
        stmt.setString(1, new File(new File(directoryPath, "cap"), script).getPath());
        stmt.execute();
    }

    @SuppressWarnings("unchecked")
    private static <T> T singleValue(PreparedStatement stmt, String missing) throws SQLException {
        try (ResultSet rs = stmt.executeQuery()) {
            if (!rs.next() || rs.getObject(1) == null) throw new SQLException(missing);
            return (T) rs.getObject(1);
        }
    }
}

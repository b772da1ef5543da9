package oracle.dbreplay.workload.checker;

/**
 * A statement to check against the rules. The rules look for lower-case words, so the text is kept
 * in lower case.
 */
public class Cursor {
    private int cursorNumber;
    private String statementText;
    private String sqlId;
    private boolean fromPlsql;

    public Cursor(int cursorNumber, String statementText, String sqlId, boolean fromPlsql) {
        this.cursorNumber = cursorNumber;
        // The rules look for lower-case words, so upper-case text still matches. The text must not
        // be null.
        this.statementText = statementText.toLowerCase();
        this.sqlId = sqlId;
        this.fromPlsql = fromPlsql;
    }

    public String getStatementText() { return statementText; }
}

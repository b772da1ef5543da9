/*
 * Stand-in for the database maker's NUMBER type, whose published build may not be used here.
 * It holds a BigDecimal and offers only the members this project calls.
 */
package oracle.sql;

import java.math.BigDecimal;

public class NUMBER {
    private final BigDecimal value;

    public NUMBER(BigDecimal value) {
        this.value = value;
    }

    public BigDecimal bigDecimalValue() {
        return value;
    }

    public int intValue() {
        return value.intValue();
    }

    public long longValue() {
        return value.longValue();
    }
}

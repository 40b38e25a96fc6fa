// Stand-in for the framework's DecimalUtils, written from this project's callers.
package br.com.ixrenix.framework.core.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class DecimalUtils
{
    /** Two decimals, Brazilian separators: 1234.5 gives "1.234,50"; null gives "". */
    public static String formatBigDecimal(BigDecimal value)
    {
        if (value == null)
            return "";
        return new DecimalFormat("#,##0.00", new DecimalFormatSymbols(new Locale("pt", "BR"))).format(value);
    }
}

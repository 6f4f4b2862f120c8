/*
 * Static BigDecimal helpers that report division by zero and unrepresentable powers as
 * YInterpretException with a localized message.
 */
package cobol.interpreter;

import cobol.environment.YCobolResource;

import java.math.BigDecimal;
import java.math.MathContext;

/**
 * Decimal演算のユーティリティ
 */
public final class YDecimal
{
    public static final BigDecimal NINE
        = BigDecimal.valueOf(9);

    public static final BigDecimal HALF_OF_ONE
        = new BigDecimal("0.5");

    private YDecimal()
    {
    }

    public static BigDecimal divide(BigDecimal l, BigDecimal r)
    {
        // Uses compareTo, so zero at any scale, such as 0.00, is also rejected.
        if (r.compareTo(BigDecimal.ZERO) == 0)
        {
            throw new YInterpretException(
                YCobolResource.rmsg("msg.arithmetic_error.zero_divide"));
        }
        // Rounds to 34 significant digits, half-even, so a non-terminating result such as 1/3 does
        // not throw.
        return l.divide(r, MathContext.DECIMAL128);
    }

    public static BigDecimal pow(BigDecimal l, BigDecimal r)
    {
        try
        {
            // An integer exponent like 3 gives the exact 2^3 = 8. A fractional or out-of-range
            // exponent, or one BigDecimal.pow refuses such as -1, falls back to double: 2^0.5
            // gives 1.4142135623730951, and 2^-1 gives 0.5.
            return l.pow(r.intValueExact());
        }
        catch (ArithmeticException ex)
        {
            try
            {
                return BigDecimal
                    .valueOf(Math.pow(l.doubleValue(), r.doubleValue()));
            }
            catch (NumberFormatException ex2)
            {
                // A NaN or infinite double, such as (-8)^0.5, makes valueOf throw, which is
                // reported as the pow error.
                throw new YInterpretException(
                    YCobolResource.rmsg("msg.arithmetic_error.pow"));
            }
        }
    }
}

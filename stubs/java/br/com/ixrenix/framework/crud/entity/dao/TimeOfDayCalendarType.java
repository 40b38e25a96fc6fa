// Part of the stand-in persistence, written from this project's callers.
package br.com.ixrenix.framework.crud.entity.dao;

import java.sql.CallableStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Time;
import java.util.Date;
import org.hibernate.type.CalendarType;
import org.hibernate.type.descriptor.ValueExtractor;
import org.hibernate.type.descriptor.WrapperOptions;
import org.hibernate.type.descriptor.java.JavaTypeDescriptor;
import org.hibernate.type.descriptor.sql.BasicExtractor;
import org.hibernate.type.descriptor.sql.TimestampTypeDescriptor;

/**
 * Hibernate's Calendar type, except that a TIME column reads back on 01/01/1970 (H2 would give
 * today's date), the day CalendarUtils.getCalendarTime uses: times from the database and from the
 * code then compare equal.
 */
public class TimeOfDayCalendarType extends CalendarType
{
    public TimeOfDayCalendarType()
    {
        setSqlTypeDescriptor(new TimestampTypeDescriptor()
        {
            @Override
            public <X> ValueExtractor<X> getExtractor(final JavaTypeDescriptor<X> javaTypeDescriptor)
            {
                return new BasicExtractor<X>(javaTypeDescriptor, this)
                {
                    @Override
                    protected X doExtract(ResultSet rs, String name, WrapperOptions options) throws SQLException
                    {
                        Object value = rs.getObject(name);
                        // A value the driver returns as java.sql.Time is turned into a Date from
                        // its milliseconds, while any other value is read through getTimestamp;
                        // Hibernate's own CalendarType reads every column through getTimestamp.
                        if (value instanceof Time)
                            return javaTypeDescriptor.wrap(new Date(((Time) value).getTime()), options);
                        return javaTypeDescriptor.wrap(rs.getTimestamp(name), options);
                    }

                    @Override
                    protected X doExtract(CallableStatement statement, int index, WrapperOptions options) throws SQLException
                    {
                        return javaTypeDescriptor.wrap(statement.getTimestamp(index), options);
                    }

                    @Override
                    protected X doExtract(CallableStatement statement, String name, WrapperOptions options) throws SQLException
                    {
                        return javaTypeDescriptor.wrap(statement.getTimestamp(name), options);
                    }
                };
            }
        });
    }
}

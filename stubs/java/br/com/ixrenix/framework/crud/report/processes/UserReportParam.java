// Stand-in for the framework's report model in use, written from this project's callers.
package br.com.ixrenix.framework.crud.report.processes;

/** The report model a query runs with: its conditions. */
public class UserReportParam
{
    private final CondictionParam condictionParam;

    public UserReportParam(Class<?> entityType)
    {
        condictionParam = new CondictionParam(entityType);
    }

    public CondictionParam getCondictionParam()
    {
        return condictionParam;
    }
}

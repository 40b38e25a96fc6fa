// Stand-in for the framework's ProcessBasicTest, written from this project's callers.
package br.com.ixrenix.framework.core.test;

import br.com.ixrenix.framework.core.process.ProcessManager;
import org.junit.Before;

/** Base of the checks that run processes. */
public abstract class ProcessBasicTest extends ServiceBasicTest
{
    protected ProcessManager processManager;

    @Override
    @Before
    public void setUp() throws Exception
    {
        super.setUp();
        processManager = new ProcessManager(serviceManager);
    }
}

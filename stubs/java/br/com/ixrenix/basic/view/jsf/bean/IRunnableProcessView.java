// Stand-in for the basic module's IRunnableProcessView, written from this project's callers.
package br.com.ixrenix.basic.view.jsf.bean;

import br.com.ixrenix.framework.crud.entity.IEntity;

/** The view bean of a process that can be started on a chosen entity. */
public interface IRunnableProcessView
{
    String getViewName();

    String getRunnableEntityProcessName();

    /** Presets the process's target and gives the outcome of its screen. */
    String runWithEntity(IEntity entity);
}

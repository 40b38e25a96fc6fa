// Stand-in for the framework's ServiceResultBean, written from this project's callers.
package br.com.ixrenix.framework.core.service;

import java.io.Serializable;

/** Base of the flat rows that services return. */
public abstract class ServiceResultBean implements Serializable
{
}

// Stand-in for the framework's ProcessMetadataAnnotation, written from this project's callers.
package br.com.ixrenix.framework.core.process.metadata;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The texts that present a process: the label shows in the lists of runnable processes. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ProcessMetadataAnnotation
{
    String label();

    String hint() default "";

    String description() default "";
}

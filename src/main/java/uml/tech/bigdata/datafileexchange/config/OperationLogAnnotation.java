/*
 * Runtime-retained marker for methods only, so it can be read reflectively when a call happens;
 * the export endpoints use it with the single field orgId.
 */
package uml.tech.bigdata.datafileexchange.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记需要记录操作日志的方法，message中的%s按fields顺序由方法参数的getter取值填充
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OperationLogAnnotation {
    String functionName();

    String type();

    /**
     * The default is empty, which leaves no values to substitute into message.
     */
    String[] fields() default {};

    String message() default "";
}

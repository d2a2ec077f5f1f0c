/*
 * Stand-in for the com.zhy tree-view library's @TreeNodePid (not served by any registry):
 * marks the field a tree node reads, kept at run time.
 */
package com.zhy.tree.bean;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface TreeNodePid {
}

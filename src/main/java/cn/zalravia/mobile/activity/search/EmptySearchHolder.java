/*
 * Declares an empty public class with no fields or methods.
 */
package cn.zalravia.mobile.activity.search;

public class EmptySearchHolder {
}

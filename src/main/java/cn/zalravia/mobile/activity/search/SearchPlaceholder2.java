/*
 * Empty package-private class, declaring no fields, constructors or methods.
 */
package cn.zalravia.mobile.activity.search;

class SearchPlaceholder2 {

}

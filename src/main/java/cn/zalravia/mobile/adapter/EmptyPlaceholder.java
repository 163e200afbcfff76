/*
 * Declares an empty package-private class with no members or behavior.
 */
package cn.zalravia.mobile.adapter;

class EmptyPlaceholder {
}

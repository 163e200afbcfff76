/*
 * Declares an empty package-private class with no fields or behavior.
 */
package cn.zalravia.mobile.activity.home;

class CategorysPlaceholder {
}

/*
 * A Runnable that asks the list view for a fresh layout pass, so the request can be posted.
 */
package cn.zalravia.mobile.view;

class LayoutRequester
    implements Runnable
{
    final MyHorizontalListView listView;

    LayoutRequester(MyHorizontalListView listView)
    {
        this.listView = listView;
    }

    public void run()
    {
        listView.requestLayout();
    }
}

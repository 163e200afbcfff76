package cn.com.chinatelecom.account.lib.ct;

/**
 * Posted by ReplyHandler after a reply has been stored; does nothing when run.
 */
class ReplyRunnable implements Runnable {

    final ReplyHandler owner;
    
    ReplyRunnable(ReplyHandler handler) {
        owner = handler;
    }

    @Override
    public void run() {
    }

}

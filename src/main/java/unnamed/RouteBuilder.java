/*
 * Builds an Intent for the target activity that carries the route id under "router_id" and the
 * serialized param under "router_param". RouteBuilderPage.create is called first, then param,
 * requestCode and targetActivity are chained, and start is called last. A page with no param sends
 * empty bytes, and a page with no request code starts without waiting for a result.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.protobuf.nano.MessageNano;

/** Builds the start of a Flutter page: its route id, the page's param, the activity that hosts it. */
public final class RouteBuilder {
    public static final String EXTRA_ROUTER_ID = "router_id";
    public static final String EXTRA_ROUTER_PARAM = "router_param";

    private RouteBuilder() {
    }

    /** One page's route; started for a result when a request code is given. */
    public static final class RouteBuilderPage {
        private final int routerId;
        /**
         * The default is an empty array, so the "router_param" extra is never null even when param
         * is never called.
         */
        private byte[] param = new byte[0];
        /**
         * -1 means no result is wanted; start tests >= 0, so 0 counts as a real request code.
         */
        private int requestCode = -1;
        private Class<? extends Activity> target;

        private RouteBuilderPage(int routerId) {
            this.routerId = routerId;
        }

        public static RouteBuilderPage create(int routerId) {
            return new RouteBuilderPage(routerId);
        }

        public RouteBuilderPage param(MessageNano param) {
            // The message is serialized here, so changes made to it after this call are not sent.
            this.param = MessageNano.toByteArray(param);
            return this;
        }

        public RouteBuilderPage requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public RouteBuilderPage targetActivity(Class<? extends Activity> target) {
            this.target = target;
            return this;
        }

        public void start(Context context) {
            Intent intent = new Intent(context, target).putExtra(EXTRA_ROUTER_ID, routerId).putExtra(EXTRA_ROUTER_PARAM, param);
            // A request code only counts when the context is an Activity; with request code 5 and
            // an application context, the page starts normally and no result comes back.
            if (requestCode >= 0 && context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is
                // not an Activity.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        }
    }
}

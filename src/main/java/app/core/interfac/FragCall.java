/*
 * Bundle-in, Bundle-out callback that AppFragment takes from its host context.
 */
package app.core.interfac;

import android.os.Bundle;

public interface FragCall {
    Bundle callback(Bundle data);
}

package contract;

import android.os.Bundle;

/**
 * A page that was started with arguments.
 */
public interface ArgumentsHolder {

    Bundle getArgs();
}

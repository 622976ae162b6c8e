/* Stand-in for the maker's exit module listener com.talnora.gameexit.callback.EfunGameExitListener: the player's choice. */
package com.talnora.gameexit.callback;

public interface EfunGameExitListener {
    void onExit();

    void onCancel();
}

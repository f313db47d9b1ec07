/*
 * Event object carrying one public isCount flag, set when it is constructed.
 */
package com.seldania.foryou.chat.event;

public class UnreadAddressEvent {
    public boolean isCount;

    public UnreadAddressEvent(boolean isCount) {
        this.isCount = isCount;
    }
}

/*
 * Package-private three-way outcome: granted, denied or not found.
 */
package com.seldania.foryou.chat.runtimepermissions;

enum Permissions {
    GRANTED, DENIED, NOT_FOUND
}

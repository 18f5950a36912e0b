/*
 * Extends LoginNotifier without adding members, so it only marks a subtype.
 */
package com.lanratia.notifier;

public interface SwitchAccountNotifier extends LoginNotifier {
}

/*
 * Empty package-private class, with no fields or methods.
 */
package com.dalneto.voip.messages;

class MessagesPlaceholder {
}

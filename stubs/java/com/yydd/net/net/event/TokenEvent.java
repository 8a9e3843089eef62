// Stand-in for the maker's client library (com.yydd.net.net, not served by any registry):
// posted on EventBus when the app server refuses the session token.
package com.yydd.net.net.event;

public class TokenEvent {
}

// Stand-in for Tapjoy's request that an event's content makes, an ad service that is not rebuilt here.
package com.tapjoy;

public class TJEventRequest {
}

// Stand-in for Tapjoy's error of a failed event, an ad service that is not rebuilt here.
package com.tapjoy;

public class TJError {
}

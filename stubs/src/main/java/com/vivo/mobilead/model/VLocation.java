// Stand-in for the vivo ad SDK (com.vivo.mobilead): no ad ever loads, no reward is granted.
package com.vivo.mobilead.model;

public class VLocation {
}

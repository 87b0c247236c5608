// Plain stand-in for the CSJ (Pangle) ad SDK (not served by any registry): only the members this project calls.
package com.bykv.vk.openvk.api.proto;

public interface ValueSet {
    boolean isEmpty();
}

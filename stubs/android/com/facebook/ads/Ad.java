// Stand-in for Meta Audience Network's Ad: the common face of its ad objects.
package com.facebook.ads;

public interface Ad {
}

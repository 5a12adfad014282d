// Stand-in for the Kusakabe add-on (mod id kusakabe_ct).
package com.weakerthanman.kusakabect;

import net.minecraftforge.fml.common.Mod;

@Mod("kusakabe_ct")
public class KusakabeMod {
}

// Stand-in for GeckoLib's BakedGeoModel: a loaded Geo model, passed to render layers.
package software.bernie.geckolib.cache.object;

public class BakedGeoModel {
}

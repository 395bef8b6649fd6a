/*
 * Runs PredictedProjectileManager.handleServerSpawn on each class_2604 packet passed to
 * class_634's method_11112, before that method's own body executes.
 */
package com.norvara.mixin;

import com.norvara.client.PredictedProjectileManager;

import net.minecraft.class_2604;
import net.minecraft.class_634;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_634.class)
public class ClientPlayNetworkHandlerMixin {

    /**
     * HEAD injection without cancelling, so the target method still processes the same packet
     * afterwards.
     */
    @Inject(method = "method_11112", at = @At("HEAD"))
    private void projectileoptimizer$removePredicted(class_2604 packet, CallbackInfo ci) {
        PredictedProjectileManager.handleServerSpawn(packet);
    }
}

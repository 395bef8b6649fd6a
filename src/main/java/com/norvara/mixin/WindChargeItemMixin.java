/*
 * Applies the same head/tail capture as the ender pearl hooks to class_9239's method_7836. When
 * shouldCapture accepts the used hand's stack, its method_7972 result is held per thread at the
 * head. At the tail, that stack is removed and forwarded to onThrowSucceeded only when the
 * returned class_1269 reports true from method_23665.
 */
package com.norvara.mixin;

import com.norvara.client.ProjectileOptimizerClient;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_9239;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_9239.class)
public class WindChargeItemMixin {
    /**
     * Separate from the ender pearl slot, so the two hooked items never read each other's captured
     * stack.
     */
    private static final ThreadLocal<class_1799> PROJECTILEOPTIMIZER_STACK = new ThreadLocal<>();

    @Inject(method = "method_7836", at = @At("HEAD"))
    private void projectileoptimizer$capture(class_1937 world, class_1657 user, class_1268 hand,
            CallbackInfoReturnable<class_1269> cir) {
        if (ProjectileOptimizerClient.shouldCapture(world, user, user.method_5998(hand))) {
            // Stored only when shouldCapture agrees; otherwise the slot stays empty and the tail
            // hook does nothing.
            PROJECTILEOPTIMIZER_STACK.set(user.method_5998(hand).method_7972());
        }
    }

    @Inject(method = "method_7836", at = @At("TAIL"))
    private void projectileoptimizer$predict(class_1937 world, class_1657 user, class_1268 hand,
            CallbackInfoReturnable<class_1269> cir) {
        class_1799 captured = PROJECTILEOPTIMIZER_STACK.get();
        if (captured != null) {
            PROJECTILEOPTIMIZER_STACK.remove();
            // A false method_23665 result drops the captured stack without notifying
            // ProjectileOptimizerClient.
            if (cir.getReturnValue().method_23665()) {
                ProjectileOptimizerClient.onThrowSucceeded(world, user, hand, captured);
            }
        }
    }
}

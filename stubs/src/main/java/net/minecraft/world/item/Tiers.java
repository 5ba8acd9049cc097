// Stand-in (stubs/): not the real Minecraft/NeoForge code; only what aod_eclipse calls, written from its calls.
package net.minecraft.world.item;

import java.util.function.Supplier;
import net.minecraft.world.item.crafting.Ingredient;

public enum Tiers implements Tier {
    /**
     * Only IRON has a repair ingredient here; Minecraft gives every tier one, such as planks for
     * WOOD or diamonds for DIAMOND.
     */
    WOOD(59, 2.0F, 0.0F, 15, () -> Ingredient.EMPTY),
    STONE(131, 4.0F, 1.0F, 5, () -> Ingredient.EMPTY),
    IRON(250, 6.0F, 2.0F, 14, () -> Ingredient.of(Items.IRON_INGOT)),
    DIAMOND(1561, 8.0F, 3.0F, 10, () -> Ingredient.EMPTY),
    GOLD(32, 12.0F, 0.0F, 22, () -> Ingredient.EMPTY),
    NETHERITE(2031, 9.0F, 4.0F, 15, () -> Ingredient.EMPTY);

    private final int uses, enchantmentValue;
    private final float speed, damage;
    private final Supplier<Ingredient> repair;

    Tiers(int uses, float speed, float damage, int enchantmentValue, Supplier<Ingredient> repair) {
        this.uses = uses; this.speed = speed; this.damage = damage; this.enchantmentValue = enchantmentValue; this.repair = repair;
    }
    @Override public int getUses() { return uses; }
    @Override public float getSpeed() { return speed; }
    @Override public float getAttackDamageBonus() { return damage; }
    @Override public int getEnchantmentValue() { return enchantmentValue; }
    @Override public Ingredient getRepairIngredient() { return repair.get(); }
}

#!/usr/bin/env bash
# Packages the manifest and src/main/res with Debian's aapt into target/paratrak.ap_, every resource
# keeping the id that R.java gives it, and points Robolectric at that package.
# Arguments: the android-all jar (framework resources) and the androidx.test:monitor AAR.
set -eu
cd "$(dirname "$0")"
target=$PWD/target
mkdir -p "$target/public-res/values" "$target/test-classes/com/android/tools"
# R's field Theme_App_SplashScreen is the style Theme.App.SplashScreen; other names are the same.
awk 'BEGIN { print "<resources>" }
  /static final class/ { type = $5 }
  /public static int/ { name = $4; if (type == "style") gsub("_", ".", name)
    printf "  <public type=\"%s\" name=\"%s\" id=\"0x%x\"/>\n", type, name, $6 }
  END { print "</resources>" }' src/main/java/com/melvotix/paratrak/R.java > "$target/public-res/values/public.xml"
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -S "$target/public-res" \
  -I "$1" -F "$target/paratrak.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/paratrak.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.melvotix.paratrak
PROPS
# Robolectric needs androidx.test:monitor's classes, which Maven leaves inside the AAR.
unzip -p "$2" classes.jar > "$target/androidx-test-monitor.jar"

#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes where javac and surefire see them, res/ for aapt), then runs
# Debian's aapt over src/main/res and every AAR's res: R.java for each package named below, and the
# resource package and test_config.properties through which Robolectric loads the app.
set -euo pipefail
target=$1
root=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
aars=$target/aars; unpacked=$target/aar-unpacked; gen=$target/generated-sources/r
mkdir -p "$unpacked" "$target/classes" "$gen" "$target/test-config/com/android/tools"
packages=$(grep -v '^#' "$root/build/r-packages.txt" | tr '\n' ':')
res_args=(); support_res=(); support_packages=()
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar); dir=$unpacked/$name
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      # exit code 11: a jar with nothing but META-INF
      if [ -f "$jar" ]; then unzip -qq -o "$jar" -x 'META-INF/*' -d "$target/classes" || [ $? = 11 ]; fi
    done
    # aapt v1 reads <item type="id"/> but not <id/>
    [ -d "$dir/res" ] && find "$dir/res" -name '*.xml' -path '*values*' -exec python3 "$root/build/dedupe_styleables.py" {} +
    [ -d "$dir/res" ] && find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g; s#<id name="([^"]+)">[^<]*</id>#<item type="id" name="\1"/>#g' {} +
    # aapt v1 wants an id declared before a layout refers to it with @id/ ahead of its @+id/
    if [ -d "$dir/res" ] && ls "$dir"/res/layout* >/dev/null 2>&1; then
      mkdir -p "$dir/res/values"
      { echo '<resources>'; grep -rhoE '@\+id/[A-Za-z0-9_]+' "$dir"/res/layout* | sort -u | sed -E 's#@\+id/(.*)#<item type="id" name="\1"/>#'; echo '</resources>'; } > "$dir/res/values/aapt_ids.xml"
    fi
    touch "$dir/.done"
  fi
  pkg=$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  # The old support library's res clash with AndroidX's; its R is written from the AndroidX names and
  # what only it has (support_res.py).
  case "$pkg" in android.support.*|android.arch.*) support_packages+=("$pkg"); [ -d "$dir/res" ] && support_res+=("$dir/res") ;; *)
    [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res") ;;
  esac
  [ -n "$pkg" ] && packages="$packages$pkg:"
done
old_r=$(find "$gen" -name R.java -exec cat {} + 2>/dev/null | md5sum)
rm -rf "$gen"; mkdir -p "$gen"
python3 "$root/build/support_res.py" "$target/support-res" "${support_res[@]}" -- "$root/src/main/res" "${res_args[@]}"
[ -d "$target/support-res" ] && res_args+=(-S "$target/support-res")
assets=(); [ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
aapt package -f -m -J "$gen" -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res_args[@]}" \
  "${assets[@]}" --auto-add-overlay -I "$framework" --extra-packages "${packages%:}" -F "$target/resources.ap_"
python3 "$root/build/support_res.py" --point "$gen" "${support_packages[@]}"
# ButterKnife's R2: the same ids under the name R2, for the packages whose files import it
for pkg in $(grep -v '^#' "$root/build/r2-packages.txt"); do
  dir=$gen/${pkg//.//}
  sed -e 's/public final class R {/public final class R2 {/' "$dir/R.java" > "$dir/R2.java"
done
# javac inlines R's ids: when they move, the classes compiled against the old ones are compiled again
[ "$old_r" = "$(find "$gen" -name R.java -exec cat {} + | md5sum)" ] || rm -rf "$target/maven-status/maven-compiler-plugin"
# R is compiled here, not as a source root, so that the pom's excludes of project packages leave it in
find "$gen" -name '*.java' > "$target/r-sources.txt"
javac -nowarn -encoding UTF-8 -d "$target/classes" @"$target/r-sources.txt"
pkg=$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$root/src/main/AndroidManifest.xml" | head -1)
cat > "$target/test-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$root/src/main/assets
android_custom_package=$pkg
PROPS
